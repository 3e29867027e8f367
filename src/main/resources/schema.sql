-- Banco do CRM, carregado como root; pode ser carregado de novo sem erro.
CREATE DATABASE IF NOT EXISTS crm;

-- Login de ConnectionFactory, que conecta por TCP em localhost
CREATE USER IF NOT EXISTS 'crm'@'127.0.0.1' IDENTIFIED BY 'crm';
GRANT SELECT, INSERT, UPDATE, DELETE ON crm.* TO 'crm'@'127.0.0.1';

USE crm;

-- dataNascimento é texto: GenericDAO grava a data como dd/MM/yyyy, ou '' quando não há
CREATE TABLE IF NOT EXISTS contatos (
	id BIGINT AUTO_INCREMENT PRIMARY KEY,
	nome VARCHAR(255),
	email VARCHAR(255),
	endereco VARCHAR(255),
	dataNascimento VARCHAR(10)
);

CREATE TABLE IF NOT EXISTS funcionarios (
	id BIGINT AUTO_INCREMENT PRIMARY KEY,
	nome_funcionario VARCHAR(255),
	cargo VARCHAR(255)
);
